/*
 * Checks two model contracts: a FindCard holding a FindReply in its items survives Java
 * serialization, and two FindHome.CommentItem objects with the same id count as one element of a
 * HashSet.
 */
package com.prirenix.app000005.find.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;

public class FindModelTest {
    @Test
    public void aFindCardWithAReplySerializes() throws Exception {
        FindCard card = new FindCard();
        card.items.add(new FindReply());
        // ObjectOutputStream throws NotSerializableException if any object reachable from the card
        // is not Serializable, so finishing without an exception is the whole assertion.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(card);
    }

    @Test
    public void commentItemsEqualByIdAreOneInASet() {
        FindHome.CommentItem first = new FindHome.CommentItem();
        first.id = "7";
        FindHome.CommentItem second = new FindHome.CommentItem();
        second.id = "7";
        assertEquals(1, new HashSet<>(Arrays.asList(first, second)).size());
    }
}
