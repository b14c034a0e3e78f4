/*
 * Installs the test content providers for media, call log, contacts and SMS in Robolectric under
 * each provider's AUTHORITY, so ContentResolver calls from both the app and the tests reach them.
 */
package com.zennolix.abc_privacy;

import com.zennolix.abc_privacy.stubproviders.CallLogStubProvider;
import com.zennolix.abc_privacy.stubproviders.ContactsStubProvider;
import com.zennolix.abc_privacy.stubproviders.MediaStoreStubProvider;
import com.zennolix.abc_privacy.stubproviders.SmsStubProvider;

import org.robolectric.Robolectric;

/** Registers the stand-ins of stubs/ for the device's media, call-log, contacts and SMS providers. */
public final class StubProviders {
    private StubProviders() {
    }

    /**
     * Called before every test by VaultTestBase, because Robolectric gives each test a fresh
     * application.
     */
    public static void register() {
        Robolectric.setupContentProvider(MediaStoreStubProvider.class, MediaStoreStubProvider.AUTHORITY);
        Robolectric.setupContentProvider(CallLogStubProvider.class, CallLogStubProvider.AUTHORITY);
        Robolectric.setupContentProvider(ContactsStubProvider.class, ContactsStubProvider.AUTHORITY);
        Robolectric.setupContentProvider(SmsStubProvider.class, SmsStubProvider.AUTHORITY);
    }
}
