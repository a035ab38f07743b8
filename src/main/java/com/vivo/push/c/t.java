/*
 * Checks a received push command against the client's state, then passes it to com.vivo.push.a.a.a
 * together with the package name from com.vivo.push.util.r.a. Commands branch on their integer
 * type. Some set debug logging, and 2002 to 2005 can stop with an error code reported through the
 * com.vivo.push.d singleton. Type 0 can disable a service and an activity in this package. The
 * package info is looked up once and reused at the end: null info stops delivery, and a set e flag
 * reports code 1004 and sends a new b.e command in place of the original.
 */
package com.vivo.push.c;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.b.w;
import com.vivo.push.cache.ClientConfigManagerImpl;

import java.util.List;

public final class t extends com.vivo.push.e {
    public t(com.vivo.push.g command) {
        super(command);
    }

    @Override // com.vivo.push.e
    protected final void a(com.vivo.push.g command) {
        // The context comes from the inherited field; a null context or a null command is only
        // logged, and nothing is delivered.
        Context context = this.a_4;
        if (context == null) {
            com.vivo.push.util.n.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + command + StringDecryptor.decrypt(""));
        } else if (command == null) {
            com.vivo.push.util.n.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            // Fetched before the type branches because both the 2002 to 2005 branch and the final
            // delivery read it.
            com.vivo.push.model.b packageInfo = com.vivo.push.util.r.a(context);
            int type = command.a;
            // Type 0 is handled by the trailing else branch; any other type not listed here skips
            // all branches and goes straight to the final checks unchanged.
            if (type != 0) {
                if (type == 2009) {
                    com.vivo.push.util.n.a(ClientConfigManagerImpl.getInstance(this.a_4).isDebug());
                    // The extra work for 2009 runs only if the logging flag just set from
                    // isDebug() is now on.
                    if (com.vivo.push.util.n.a()) {
                        com.vivo.push.d.a().g.a();
                        com.vivo.push.util.a debugTask = new com.vivo.push.util.a();
                        debugTask.a(this.a_4, StringDecryptor.decrypt(""));
                        debugTask.a();
                        com.vivo.push.util.a debugTask2 = new com.vivo.push.util.a();
                        debugTask2.a(this.a_4, StringDecryptor.decrypt(""));
                        debugTask2.a();
                        // clearPush runs only while the singleton's j flag is false; the type 0
                        // branch below acts only when it is true.
                        if (!com.vivo.push.d.a().j) {
                            ClientConfigManagerImpl.getInstance(this.a_4).clearPush();
                        }
                    }
                } else if (type == 2011) {
                    // Type 2011 is cast to w, so a 2011 command of any other class throws
                    // ClassCastException.
                    com.vivo.push.util.n.a(ClientConfigManagerImpl.getInstance(this.a_4).isDebug(((w) command).c));
                } else if (type == 2002 || type == 2003 || type == 2004 || type == 2005) {
                    if (packageInfo == null || packageInfo.e) {
                        com.vivo.push.d.a().a(((com.vivo.push.b.c) command).e, 1005);
                    } else {
                        com.vivo.push.b.c statusCommand = (com.vivo.push.b.c) command;
                        int errorCode = com.vivo.push.util.q.a(statusCommand);
                        // A non-zero code from q.a is reported under the command's e value and
                        // stops delivery; zero lets the command continue.
                        if (errorCode != 0) {
                            com.vivo.push.d.a().a(statusCommand.e, errorCode);
                            return;
                        }
                    }
                }
            } else if (com.vivo.push.d.a().j) {
                // Disable the push service component declared in this package
                Context context2 = this.a_4;
                Intent intent = new Intent();
                intent.setPackage(context2.getPackageName());
                intent.setClassName(context2.getPackageName(), StringDecryptor.decrypt(""));
                // 128 is PackageManager.GET_META_DATA; only the first match is used, and no match
                // is only logged.
                List<ResolveInfo> queryIntentServices = context2.getPackageManager().queryIntentServices(intent, 128);
                if (queryIntentServices == null || queryIntentServices.size() <= 0) {
                    com.vivo.push.util.n.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else {
                    PackageManager packageManager = context2.getPackageManager();
                    ComponentName componentName = new ComponentName(context2, queryIntentServices.get(0).serviceInfo.name);
                    // State 2 is COMPONENT_ENABLED_STATE_DISABLED and flag 1 is DONT_KILL_APP, so
                    // the running process is not killed; the check skips the call when the
                    // component is already disabled.
                    if (packageManager.getComponentEnabledSetting(componentName) != 2) {
                        packageManager.setComponentEnabledSetting(componentName, 2, 1);
                    }
                }
                // Disable the push activity component declared in this package
                Context context3 = this.a_4;
                Intent intent2 = new Intent();
                intent2.setPackage(context3.getPackageName());
                intent2.setClassName(context3.getPackageName(), StringDecryptor.decrypt(""));
                List<ResolveInfo> queryIntentActivities = context3.getPackageManager().queryIntentActivities(intent2, 128);
                if (queryIntentActivities == null || queryIntentActivities.size() <= 0) {
                    com.vivo.push.util.n.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else {
                    PackageManager packageManager2 = context3.getPackageManager();
                    ComponentName componentName2 = new ComponentName(context3, queryIntentActivities.get(0).activityInfo.name);
                    if (packageManager2.getComponentEnabledSetting(componentName2) != 2) {
                        packageManager2.setComponentEnabledSetting(componentName2, 2, 1);
                    }
                }
            }
            // Null package info stops here after logging, for every type, even after the branches
            // above have acted.
            if (packageInfo == null) {
                com.vivo.push.util.n.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + command + StringDecryptor.decrypt(""));
                return;
            }
            String packageName = packageInfo.a;
            if (packageInfo.e) {
                // The cast needs the original command to be a b.c; it is then swapped for a fresh
                // b.e, which is what gets logged and delivered.
                com.vivo.push.d.a().a(((com.vivo.push.b.c) command).e, 1004);
                command = new com.vivo.push.b.e();
                com.vivo.push.util.n.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + command + StringDecryptor.decrypt(""));
            }
            com.vivo.push.a.a.a(this.a_4, packageName, command);
        }
    }
}
