/*
 * Checks the Moshi adapter for CheckTokenSuccessDto, taken from a Moshi built with no added
 * adapters or factories, so Moshi must find that adapter on its own. A JSON object is read into
 * the getters under snake_case names, an unknown nested field is skipped, and an absent field
 * stays null. Writing the object and reading it back gives an equal object, and a string where a
 * number belongs is refused.
 */
package com.lorderex.auth.core.network.data.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import org.junit.Test;

/** Moshi finds the generated adapter by name; it reads and writes the backend's field names. */
public class CheckTokenSuccessDtoJsonAdapterTest {

    private final JsonAdapter<CheckTokenSuccessDto> adapter = new Moshi.Builder().build().adapter(CheckTokenSuccessDto.class);

    @Test
    public void roundTripKeepsEveryFieldAndSkipsUnknownNames() throws Exception {
        assertTrue(adapter.toString().contains("CheckTokenSuccessDto"));
        CheckTokenSuccessDto dto = adapter.fromJson("{\"node_path\":\"/n\",\"first_name\":\"Ann\",\"user_level\":3,"
                + "\"extra\":{\"a\":[1]},\"stub_button_title\":\"Retry\",\"stub_button_action\":\"reload\"}");
        assertEquals("/n", dto.getNodePath());
        assertEquals("Ann", dto.getFirstName());
        assertEquals(Integer.valueOf(3), dto.getUserLevel());
        assertEquals("Retry", dto.getButtonTitle());
        assertEquals("reload", dto.getButtonAction());
        assertNull(dto.getAvatar());

        // The round trip relies on the DTO's equals to compare every field.
        assertEquals(dto, adapter.fromJson(adapter.toJson(dto)));
    }

    @Test
    public void wrongTypeIsRefused() {
        assertThrows(JsonDataException.class, () -> adapter.fromJson("{\"user_level\":\"high\"}"));
    }
}
