/*
 * Tests AppDetailDao against an in-memory Room ExpressDatabase that setUp fills with three user
 * apps and one system app. It checks the order each list query returns and how insert-ignore and
 * delete-by-package behave. Main-thread queries are allowed so the tests can call the DAO and
 * blockingFirst directly. The database is closed after each test and rebuilt for the next, so
 * changes never carry over.
 */
package com.d.database.dao;

import com.vallelia.cleaner.AppIdle;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import com.d.database.db.ExpressDatabase;
import com.d.database.entity.AppDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDetailDaoTest {

    private ExpressDatabase db;
    private AppDetailDao dao;

    @Before
    public void setUp() {
        AppIdle.settle();
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ExpressDatabase.class)
                .allowMainThreadQueries()
                .build();
        dao = db.getAppDetailDao();
        // The last three arguments of app are size, install date and last-use time; the values
        // differ so that each ordering gives a different sequence.
        dao.insert(app("com.b", "Beta", false, 300, 20, 5),
                app("com.a", "Alpha", false, 100, 30, 9),
                app("com.c", "Gamma", false, 200, 10, 1),
                app("com.s", "Settings", true, 900, 90, 0));
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void listsLeaveOutSystemAppsAndFollowTheirOrder() {
        // blockingFirst waits for the first emission of the query's stream; sorted by name this
        // gives Alpha, Beta, Gamma, and Settings is left out because its system flag is true.
        assertEquals(names("Alpha", "Beta", "Gamma"), names(dao.getAllByName().blockingFirst()));
        // Sizes 300, 200, 100 give Beta, Gamma, Alpha: largest first.
        assertEquals(names("Beta", "Gamma", "Alpha"), names(dao.getAllBySize().blockingFirst()));
        // Install dates 30, 20, 10 give Alpha, Beta, Gamma: the highest value first.
        assertEquals(names("Alpha", "Beta", "Gamma"), names(dao.getAllByDate().blockingFirst()));
        // Last-use times 1, 5, 9 give Gamma, Beta, Alpha: the lowest value first.
        assertEquals(names("Gamma", "Beta", "Alpha"), names(dao.getAllByRate().blockingFirst()));
        // With system apps included, Settings appears as well, still in name order.
        assertEquals(names("Alpha", "Beta", "Gamma", "Settings"), names(dao.getAllIncludeSysApp().blockingFirst()));
    }

    @Test
    public void insertIgnoreKeepsTheStoredRowAndDeleteRemovesByPackage() {
        // com.a already exists, so this row with size 1 is ignored, and Alpha, third by size,
        // still reports 100.
        dao.insertIgnore(app("com.a", "Alpha", false, 1, 1, 1));
        assertEquals(100, dao.getAllBySize().blockingFirst().get(2).getSize());

        // Deleting by package name removes Beta and leaves the other rows untouched.
        dao.deleteAppInfoByPkgName("com.b");
        assertEquals(names("Alpha", "Gamma"), names(dao.getAllByName().blockingFirst()));
    }

    private static AppDetail app(String pkg, String name, boolean system, long size, long installDate, long lastUse) {
        AppDetail detail = new AppDetail();
        detail.setPkgName(pkg);
        detail.setAppName(name);
        detail.setIsSystem(system);
        detail.setSize(size);
        detail.setInstallDate(installDate);
        detail.setLastUseTime(lastUse);
        return detail;
    }

    /**
     * Copies the given names into a list so assertEquals compares two lists element by element.
     */
    private static List<String> names(String... names) {
        List<String> list = new ArrayList<>();
        for (String name : names) {
            list.add(name);
        }
        return list;
    }

    /**
     * Reduces the DAO's rows to their app names in the order returned, so the asserted order is
     * the query's order.
     */
    private static List<String> names(List<AppDetail> apps) {
        List<String> list = new ArrayList<>();
        for (AppDetail app : apps) {
            list.add(app.getAppName());
        }
        return list;
    }
}
