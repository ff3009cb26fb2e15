// Stand-in for the game-services sign-in, a sign-in service not rebuilt here: no account can sign in
// on this host, so every sign-in answers not signed in.
package org.gameservices;

import android.app.Activity;

public class GameServicesSignIn {

    public static boolean signIn(Activity activity) {
        return false;
    }
}
