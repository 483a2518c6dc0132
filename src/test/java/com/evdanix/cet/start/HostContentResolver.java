package com.evdanix.cet.start;

import android.content.ContentResolver;
import android.content.UriPermission;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's content resolver: Robolectric's, plus the outgoing persisted URI permissions, which it leaves to
 * a system service (uri_grants) that it doesn't have. The app grants none to other apps, as on a fresh device.
 * (Baidu statistics' device-id task reads them during the start.)
 */
@Implements(ContentResolver.class)
public class HostContentResolver extends ShadowContentResolver {
    @Implementation
    protected List<UriPermission> getOutgoingPersistedUriPermissions() {
        return new ArrayList<>();
    }
}
