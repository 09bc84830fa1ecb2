package com.mivator.labor.client;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SignInJobsTest extends JobTest {

    @Test
    public void login() {
        String out = login("13800000001", "123456");
        assertTrue(out, out.contains("== com.mivator.labor.client.common.activity.MainActivity"));
    }
}
