/*
 * Static helpers for NewShengCi rows in the database returned by DatabaseProvider.getUserDb():
 * save one row, delete rows by wordsId, delete all rows, and test whether any row exists. Each
 * helper catches DbException and prints the stack trace, so no failure reaches the caller, and the
 * void methods give no sign that they failed.
 */
package com.evdanix.cet.repository.network;

import com.evdanix.cet.data.DatabaseProvider;
import com.evdanix.cet.entity.words.NewShengCi;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

public class NewShengCiDao {

    public static void saveNewShengCi(NewShengCi newShengCi) {
        try {
            DatabaseProvider.getUserDb().save(newShengCi);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void deleteByWordsId(int wordId) {
        try {
            // Equality on the wordsId column removes every matching row, or none if nothing
            // matches.
            DatabaseProvider.getUserDb().delete(
                    NewShengCi.class, WhereBuilder.b("wordsId", "=", wordId)
            );
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public static void deleteAllNewShengCi() {
        try {
            DatabaseProvider.getUserDb().deleteAll(NewShengCi.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static boolean hasNewShengCi() {
        NewShengCi newShengCi = null;
        try {
            newShengCi = DatabaseProvider.getUserDb().findFirst(NewShengCi.class);
        } catch (DbException e) {
            e.printStackTrace();
            // A failed query returns false, the same answer as an empty table.
            return false;
        }
        return newShengCi != null;
    }
}
