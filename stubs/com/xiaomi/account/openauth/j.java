// Stand-in for an interface of Xiaomi OAuth whose real name is unknown (the callers use the
// obfuscated `j`): told the bundle of a finished authorization.
package com.xiaomi.account.openauth;

import android.os.Bundle;

public interface j {
    void a(Bundle bundle);
}
