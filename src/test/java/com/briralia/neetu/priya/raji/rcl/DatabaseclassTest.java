/*
 * Robolectric tests of the caller table behind Databaseclass: insert, list, lookup by number or
 * country, the limited lookup, update by user id, delete by row id, and independent open and close
 * of two instances. insert() fills every column but user id, mobile and country with fixed values,
 * and the name is "Name " plus the mobile, so rows can be told apart.
 */
package com.briralia.neetu.priya.raji.rcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.briralia.neetu.priya.raji.rcl.database.Databaseclass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseclassTest {
    private Databaseclass db;

    @Before
    public void open() {
        db = new Databaseclass(RuntimeEnvironment.getApplication()).open();
    }

    private long insert(String userId, String mobile, String countryName) {
        // Fixed values: country code 91, latitude 12.5, longitude 77.5, time "10:00".
        return db.insertdetails(userId, mobile, "91", "Name " + mobile, "Airtel", countryName, 12.5, 77.5, "10:00");
    }

    @Test
    public void storesListsFindsUpdatesAndDeletesCallerRows() {
        // The row id that insertdetails returns is what deleteCaller takes later.
        long first = insert("u1", "111", "India");
        insert("u2", "222", "Nepal");

        assertEquals(2, db.getAllCallers().getCount());
        Cursor found = db.getCaller("222");
        assertEquals(1, found.getCount());
        // Cursor column 5 holds the name and column 6 the network. getString works without
        // moveToFirst, so getCaller returns the cursor already on its first row.
        assertEquals("Name 222", found.getString(5));
        assertEquals("Airtel", found.getString(6));

        // The arguments are latitude, longitude, time, the user id to match, and the new country
        // code. The result is true when a row changed.
        assertTrue(db.updateCaller(1.0, 2.0, "11:00", "u1", "977"));
        Cursor updated = db.getCaller("111");
        // Column 2 is latitude, column 4 is time and column 8 is the country code.
        assertEquals(1.0, updated.getDouble(2), 0);
        assertEquals("11:00", updated.getString(4));
        assertEquals("977", updated.getString(8));

        assertTrue(db.deleteCaller(first));
        assertEquals(1, db.getAllCallers().getCount());
    }

    @Test
    public void getCallerMatchesMobileNumberOrCountryName() {
        insert("u1", "111", "India");
        insert("u2", "222", "India");
        insert("u3", "333", "Nepal");

        // A one-argument lookup matches the mobile or the country name, so "India" finds two rows.
        assertEquals(2, db.getCaller("India").getCount());
        assertEquals(1, db.getCaller("333").getCount());
        assertEquals(0, db.getCaller("999").getCount());
    }

    @Test
    public void getCallerWithLimitMatchesNumberOrEmptyCountryUpToTheLimit() {
        insert("u1", "111", "India");
        insert("u2", "222", "");
        insert("u3", "333", "");

        // "111" matches row one, and both empty-country rows match as well, giving 3. A limit of
        // "1" cuts this to 1, and "999" still finds the 2 empty-country rows.
        assertEquals(3, db.getCaller("111", "5").getCount());
        assertEquals(1, db.getCaller("111", "1").getCount());
        assertEquals(2, db.getCaller("999", "5").getCount());
    }

    @Test
    public void updateChangesEveryRowOfTheUserIdAndNoOther() {
        insert("u1", "111", "India");
        insert("u1", "112", "India");
        insert("u2", "222", "India");

        assertTrue(db.updateCaller(5.0, 6.0, "12:00", "u1", "1"));
        // Both rows with user id u1 are updated, while u2's row keeps latitude 12.5.
        assertEquals(5.0, db.getCaller("112").getDouble(2), 0);
        assertEquals(12.5, db.getCaller("222").getDouble(2), 0);
        // A user id with no rows changes nothing and returns false.
        assertFalse(db.updateCaller(5.0, 6.0, "12:00", "u9", "1"));
    }

    @Test
    public void closingOneDatabaseclassLeavesAnotherOpen() {
        Databaseclass other = new Databaseclass(RuntimeEnvironment.getApplication()).open();
        db.close();

        // The first insert into an empty table gets row id 1, which shows the second instance
        // still writes after the first closed.
        assertEquals(1, other.insertdetails("u1", "111", "91", "Asha", "Airtel", "India", 1.0, 2.0, "10:00"));
    }

    @Test
    public void deleteOfAMissingRowAndInsertOfANullValueFail() {
        assertFalse(db.deleteCaller(42));
        // A null mobile makes the insert return -1 and store nothing.
        assertEquals(-1, db.insertdetails("u1", null, "91", "Asha", "Airtel", "India", 1.0, 2.0, "10:00"));
        assertEquals(0, db.getAllCallers().getCount());
    }
}
