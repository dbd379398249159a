package dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import api.domain.ApiDomainEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** AuthDao over MainDatabase, in the form Room generates (see AuthDao). */
public final class AuthDao_Impl implements AuthDao
{
	private static final String COLUMNS = "`id`, `domain`, `active`, `blocked`, `type`";

	private final RoomDatabase db;

	public AuthDao_Impl(RoomDatabase db)
	{
		this.db = db;
	}

	public static List<Class<?>> getRequiredConverters()
	{
		return Collections.emptyList();
	}

	@Override
	public List<ApiDomainEntity> loadDomains()
	{
		return query("SELECT " + COLUMNS + " FROM `jdsklhjshwe` ORDER BY `id`");
	}

	@Override
	public void insertDomains(List<ApiDomainEntity> domains)
	{
		db.assertNotSuspendingTransaction();
		db.beginTransaction();
		try {
			SupportSQLiteStatement insert = db.compileStatement(
					"INSERT INTO `jdsklhjshwe` (`domain`, `active`, `blocked`, `type`) VALUES (?, ?, ?, ?)");
			try {
				for (ApiDomainEntity domain : domains) {
					insert.bindString(1, domain.getDomain());
					insert.bindLong(2, domain.isActive() ? 1 : 0);
					insert.bindLong(3, domain.isBlocked() ? 1 : 0);
					insert.bindLong(4, domain.getType());
					insert.executeInsert();
				}
			} finally {
				close(insert);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void updateDomain(ApiDomainEntity domain)
	{
		SupportSQLiteStatement update = db.compileStatement(
				"UPDATE `jdsklhjshwe` SET `domain` = ?, `active` = ?, `blocked` = ?, `type` = ? WHERE `id` = ?");
		try {
			update.bindString(1, domain.getDomain());
			update.bindLong(2, domain.isActive() ? 1 : 0);
			update.bindLong(3, domain.isBlocked() ? 1 : 0);
			update.bindLong(4, domain.getType());
			update.bindLong(5, domain.getId());
			update.executeUpdateDelete();
		} finally {
			close(update);
		}
	}

	@Override
	public void clearDomains()
	{
		SupportSQLiteStatement delete = db.compileStatement("DELETE FROM `jdsklhjshwe`");
		try {
			delete.executeUpdateDelete();
		} finally {
			close(delete);
		}
	}

	@Override
	public ApiDomainEntity findActive()
	{
		List<ApiDomainEntity> found = query("SELECT " + COLUMNS + " FROM `jdsklhjshwe` WHERE `active` = 1 LIMIT 1");
		return found.isEmpty() ? null : found.get(0);
	}

	@Override
	public ApiDomainEntity findFirst()
	{
		List<ApiDomainEntity> found = query("SELECT " + COLUMNS + " FROM `jdsklhjshwe` WHERE `blocked` = 0 ORDER BY `id` LIMIT 1");
		return found.isEmpty() ? null : found.get(0);
	}

	private static void close(SupportSQLiteStatement statement)
	{
		try {
			statement.close();
		} catch (IOException ignored) {
			// nothing further to release
		}
	}

	private List<ApiDomainEntity> query(String sql)
	{
		db.assertNotSuspendingTransaction();
		List<ApiDomainEntity> rows = new ArrayList<>();
		try (Cursor cursor = db.query(new SimpleSQLiteQuery(sql), null)) {
			while (cursor.moveToNext()) {
				rows.add(new ApiDomainEntity(cursor.getInt(0), cursor.getString(1), cursor.getInt(2) != 0,
						cursor.getInt(3) != 0, cursor.getInt(4)));
			}
		}
		return rows;
	}
}
