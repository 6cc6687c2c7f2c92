/*
 * Robolectric.setupContentProvider creates and attaches one instance per authority. query() then
 * returns the cursor stored for that exact URI, ignoring projection, selection and order. call()
 * answers every method with a content URI under EXTRA_STREAM, and the write methods change
 * nothing.
 */
package com.talrodor.larks;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** The device's contacts and media providers, which the host lacks: rows by URI, scans give a content URI. */
public class DeviceProvider extends ContentProvider {
	/**
	 * Keyed by exact URI. A URI with no entry gives null from query(), and storing again under the
	 * same URI replaces its cursor.
	 */
	final Map<Uri, MatrixCursor> rows = new HashMap<>();

	static DeviceProvider register(String authority) {
		return Robolectric.setupContentProvider(DeviceProvider.class, authority);
	}

	/**
	 * Builds a one-row cursor with the values in column order, and returns this so that calls
	 * chain.
	 */
	DeviceProvider rows(Uri uri, String[] columns, Object... values) {
		MatrixCursor cursor = new MatrixCursor(columns);
		cursor.addRow(values);
		rows.put(uri, cursor);
		return this;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		// The number is arg.hashCode(), so the same argument always yields the same URI.
		out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/" + arg.hashCode()));
		return out;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return rows.get(uri);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
