/*
 * Checks AccountConverter.fromJson against a full server account, and against one with only its
 * objectId, where the unset fields must fall back to defaults.
 */
package money.app.fastorder.data.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import money.app.fastorder.data.model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountConverterTest {

    @Test
    public void readsTheServersAccountAndDefaultsWhatIsLeftOut() {
        JsonObject json = JsonParser.parseString("{\"objectId\":\"c1\",\"firstName\":\"Ana\","
                + "\"lastName\":\"Pop\",\"phoneNumber\":\"+40722000111\",\"email\":\"ana@example.com\","
                + "\"profilePhotoUrl\":\"http://img/a.png\",\"phoneNumberVerified\":true,"
                + "\"createdAt\":1700000000000,\"updatedAt\":1700000100000}").getAsJsonObject();

        Account account = AccountConverter.fromJson(json);

        assertEquals("c1", account.getId());
        // First and last name are joined with a space: Ana and Pop give "Ana Pop".
        assertEquals("Ana Pop", account.getFullName());
        assertEquals("+40722000111", account.getPhoneNumber());
        // profilePhotoUrl is read as the avatar URL.
        assertEquals("http://img/a.png", account.getAvatarUrl());
        assertTrue(account.isPhoneNumberVerified());
        assertEquals(1700000100000L, account.getUpdatedAt());
        // The JSON has no facebook or google keys, so both ids stay null.
        assertNull(account.getFacebookId());
        assertNull(account.getGoogleId());

        Account bare = AccountConverter.fromJson(JsonParser.parseString("{\"objectId\":\"c2\"}").getAsJsonObject());
        // With only objectId sent, the verified flag defaults to false and createdAt to 0.
        assertFalse(bare.isPhoneNumberVerified());
        assertEquals(0L, bare.getCreatedAt());
    }
}
