/*
 * Checks that an AppConfig parsed by fastjson, including nested info objects and an empty one,
 * survives Java serialization: written to bytes and read back, it keeps the nested id and the
 * website field, and writing throws if any non-null nested part is not serializable.
 */
package com.prirenix.app000005.common.config;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AppConfigTest {

    @Test
    public void configSerializesWithAllItsParts() throws Exception {
        // mine_comment_square_info is given as an empty object, so that field is set and has to be
        // serialized too.
        AppConfig config = JSON.parseObject("{\"mine_game_centre_info\":{\"id\":\"7\"},\"mine_comment_square_info\":{},\"h5_website\":\"http://h5\"}", AppConfig.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(config);
        AppConfig copy = (AppConfig) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("7", copy.mineGameCentreInfo.id);
        assertEquals("http://h5", copy.h5Website);
    }
}
