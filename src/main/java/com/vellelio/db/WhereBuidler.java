package com.vellelio.db;

/**
 * 条件：columns[i] = values[i]，以 AND 连接，值作为参数
 */
public class WhereBuidler {
	private final String[] columns;
	private final String[] values;

	public WhereBuidler(String[] columns, String[] values) {
		this.columns = columns;
		this.values = values;
	}

	public String getWhere() {
		StringBuilder where = new StringBuilder();
		for (String column : columns) {
			if (where.length() > 0) {
				where.append(" AND ");
			}
			where.append(column).append(" = ?");
		}
		return where.toString();
	}

	public String[] getValues() {
		return values;
	}
}
