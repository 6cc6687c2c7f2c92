package com.vellelio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 以类名为表、String 字段为列保存实体，id 为主键
 */
public class UtilDB extends SQLiteOpenHelper {
	private final Set<Class<?>> tables = new HashSet<Class<?>>();

	public UtilDB(Context context) {
		super(context, "vellelio.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static List<Field> columns(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : cls.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private synchronized SQLiteDatabase table(Class<?> cls) {
		SQLiteDatabase db = getWritableDatabase();
		if (tables.add(cls)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS "
					+ cls.getSimpleName() + " (");
			for (Field field : columns(cls)) {
				sql.append(field.getName()).append(
						"id".equals(field.getName()) ? " TEXT PRIMARY KEY," : " TEXT,");
			}
			sql.setCharAt(sql.length() - 1, ')');
			db.execSQL(sql.toString());
		}
		return db;
	}

	public void save(Object model) {
		try {
			ContentValues values = new ContentValues();
			for (Field field : columns(model.getClass())) {
				Object value = field.get(model);
				values.put(field.getName(), value == null ? null : value.toString());
			}
			table(model.getClass()).insertWithOnConflict(
					model.getClass().getSimpleName(), null, values,
					SQLiteDatabase.CONFLICT_REPLACE);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public <T> T findById(Class<T> cls, String id) {
		Cursor cursor = table(cls).query(cls.getSimpleName(), null, "id = ?",
				new String[] { id }, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			T model = cls.newInstance();
			for (Field field : columns(cls)) {
				field.set(model, cursor.getString(cursor.getColumnIndex(field.getName())));
			}
			return model;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
	}

	public void delete(Class<?> cls, WhereBuidler where) {
		table(cls).delete(cls.getSimpleName(), where.getWhere(), where.getValues());
	}
}
