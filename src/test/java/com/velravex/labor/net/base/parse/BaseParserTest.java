/*
 * Pins how BaseParser reads the return code and the message of a server reply, using a project
 * list parser as the concrete instance.
 */
package com.velravex.labor.net.base.parse;

import static org.junit.Assert.assertEquals;

import com.velravex.labor.net.parse.ProjectListParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseParserTest {
    private final BaseParser<?> parser = new ProjectListParser("appTeam/getProjectListByTeamer");

    @Test
    public void codeComesFromTheReplyElseFromItsData() throws Exception {
        // The code comes back as a string whether the reply holds it as a number or as a string. A
        // blank reply, or one with neither code nor data, gives "-9". One with data but no code
        // gives "-200".
        assertEquals("200", parser.parseRetCode("{\"code\":200,\"message\":\"成功\",\"data\":[]}"));
        assertEquals("500", parser.parseRetCode("{\"code\":\"500\",\"message\":\"失败\"}"));
        assertEquals("-9", parser.parseRetCode("  "));
        assertEquals("-9", parser.parseRetCode("{\"message\":\"x\"}"));
        assertEquals("-200", parser.parseRetCode("{\"data\":{}}"));
    }

    @Test
    public void messageIsEmptyForAnEmptyReply() throws Exception {
        // An empty reply gives an empty message rather than an error.
        assertEquals("", parser.parseMessage(""));
        assertEquals("密码错误", parser.parseMessage("{\"code\":500,\"message\":\"密码错误\"}"));
    }
}
