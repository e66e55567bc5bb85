/*
 * Checks ParsedUrl.parse on edge cases in the query.
 */
package com.landevan.duihuaedit.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParsedUrlTest {

    @Test
    public void queryStartsAtItsFirstQuestionMark() {
        ParsedUrl url = ParsedUrl.parse("landevan://webview/open?url=http://x/p?id=1&t=2");
        assertEquals("/open", url.getPath());
        assertEquals("http://x/p?id=1", url.getQueryParam("url"));
        assertEquals("2", url.getQueryParam("t"));
        ParsedUrl root = ParsedUrl.parse("landevan://share?url=http://x/p");
        assertEquals("share", root.getHost());
        assertEquals("http://x/p", root.getQueryParam("url"));
    }

    @Test
    public void aPercentWithoutTwoHexDigitsStaysAsItIs() {
        // No two hex digits follow the '%', so it stays literal.
        ParsedUrl url = ParsedUrl.parse("landevan://tag?name=50%&id=2");
        assertEquals("50%", url.getQueryParam("name"));
        assertEquals("2", url.getQueryParam("id"));
    }
}
