/*
 * Empty class with no members, so it gives callers nothing to call.
 */
package com.zennolix.abc_privacy.interfaces;

public class Country_Picker_Listener_Interface {
}
