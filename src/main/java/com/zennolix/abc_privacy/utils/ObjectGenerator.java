/*
 * Parses a JSON array into a list of Model_Contact with Jackson, building a new ObjectMapper per
 * call; @SneakyThrows lets parse errors escape without a throws clause.
 */
package com.zennolix.abc_privacy.utils;

import com.zennolix.abc_privacy.models.Model_Contact;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;

import lombok.SneakyThrows;

public class ObjectGenerator {

    @SneakyThrows
    public ArrayList<Model_Contact> getContactsArray(String json) {
        ObjectMapper mapper = new ObjectMapper();
        return mapper.readValue(json, new TypeReference<ArrayList<Model_Contact>>() {
        });
    }

}
