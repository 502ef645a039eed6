/*
 * Base for the mine-tab tests that adds one after-test hook clearing the UserManager singleton, so
 * no login carries into the next test.
 */
package com.landevia.xzzj.mine;

import com.landevia.xzzj.AppTest;
import com.landevia.xzzj.db.UserManager;

import org.junit.After;

/** The mine-tab tests: each ends logged out, since the user store outlives a test in this JVM. */
public abstract class MineTest extends AppTest {
    @After
    public void logOut() {
        UserManager.getInstance().clear();
    }
}
