package com.prirenix.app000005.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ParsedUrlTest {

    @Test
    public void splitsSchemeHostPathAndDecodedQuery() {
        ParsedUrl url = ParsedUrl.parse("landevan://setShare/a/b?title=%E5%A5%BD+book&url=http%3A%2F%2Fx%2Fp%3Fid%3D1&flag");
        assertEquals("landevan", url.getScheme());
        assertEquals("setShare", url.getHost());
        assertArrayEquals(new String[]{"a", "b"}, url.getPathSegments());
        assertEquals("好 book", url.getQueryParam("title"));
        assertEquals("http://x/p?id=1", url.getQueryParam("url"));
        assertNull(url.getQueryParam("flag"));
        assertEquals("none", url.getQueryParam("flag", "none"));
    }

    @Test
    public void hostOnlyOrQueryWithoutPathAndNoScheme() {
        assertEquals("close", ParsedUrl.parse("landevan://close").getHost());
        ParsedUrl url = ParsedUrl.parse("landevan://share?img=1");
        assertEquals("share", url.getHost());
        assertEquals("1", url.getQueryParam("img"));
        // With no path, segment 0 is the empty string rather than null.
        assertEquals("", url.getPathSegment(0));
        assertNull(ParsedUrl.parse("no scheme"));
    }

    @Test
    public void queryHoldingSlashQuestionMarkOrLonePercent() {
        // The host ends at the first '/' or '?', whichever comes first, so a slash inside the
        // query leaves the host as close.
        ParsedUrl url = ParsedUrl.parse("landevan://close?redirect=/home");
        assertEquals("close", url.getHost());
        assertEquals("/home", url.getQueryParam("redirect"));
        // Only the first '?' separates the path from the query, so x?id=1 keeps its own '?'. A '%'
        // not followed by two hex digits stays literal, as in 100%.
        url = ParsedUrl.parse("landevan://share/p?url=x?id=1&off=100%");
        assertArrayEquals(new String[]{"p"}, url.getPathSegments());
        assertEquals("x?id=1", url.getQueryParam("url"));
        assertEquals("100%", url.getQueryParam("off"));
    }
}
