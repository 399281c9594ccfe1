/*
 * Finds the component set as the device's assistant for the calling user by reflecting on hidden
 * platform APIs. It reads the current user id from UserHandle, then wraps the context in an
 * AssistUtils instance and asks it for that user's assist component.
 */
package kr.co.symeza.quickly.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.os.UserHandle;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class AssistAppUtil {

    public static ComponentName getCurrentAssistWithReflection(Context context) {
        Integer userId = null;
        try {
            // try userHandle::myUserId
            Method myUserId = UserHandle.class.getDeclaredMethod("myUserId");
            myUserId.setAccessible(true);
            // myUserId is static, so the invoke target is null.
            userId = (Integer) myUserId.invoke(null);
            //Now we get user id

            if (userId != null) {
                // try class com.android.internal.app.AssistUtils
                // prepare class and instance
                Class<?> clazzAssistUtils =
                        Class.forName("com.android.internal.app.AssistUtils");
                Constructor<?> ctorAssistUtils =
                        clazzAssistUtils.getConstructor(Context.class);
                Object instanceAssistUtils =
                        ctorAssistUtils.newInstance(context);

                @SuppressLint("SoonBlockedPrivateApi") Method getAssistComponentForUser =
                        clazzAssistUtils.getDeclaredMethod("getAssistComponentForUser", int.class);
                // setAccessible is needed before invoking the declared, non-public method.
                getAssistComponentForUser.setAccessible(true);
                return (ComponentName) getAssistComponentForUser
                        .invoke(instanceAssistUtils, userId.intValue());
            }
        } catch (Exception e) {
            // Any reflection or invocation failure is only logged, so callers must expect the null
            // returned below.
            e.printStackTrace();
        }
        return null;
    }
}
