package app.checker;

import android.util.Log;

import com.vallelia.cleaner.StringDecryptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 注册器，通过注册器来获取具体check类
 * 避免重复创建，采用缓存的方式存储已创建的checker
 */
public class CheckerRegistry {
    private static CheckerRegistry instance;
    private Map<String, AlertChecker> cache = new ConcurrentHashMap<>();

    private CheckerRegistry(){

    }

    public static CheckerRegistry getInstance() {
        if(instance == null) {
            synchronized (CheckerRegistry.class) {
                if(instance == null) {
                    instance = new CheckerRegistry();
                }
            }
        }
        return instance;
    }

    private String buildClassName(String id, String ctx) {
        if(ctx != null) {
            id = ctx + StringDecryptor.decrypt("") +id;
        }
        return id;
    }

    public AlertChecker getOrCreate(String clsName, String ctx) {
        AlertChecker checker = cache.get(clsName);
        if(checker == null) {
            try {
                String cn = buildClassName(clsName, ctx);
                if(cn != null) {
                    checker = (AlertChecker) Class.forName(cn).newInstance();
                    cache.put(clsName, checker);
                }
            }
            catch (ClassNotFoundException e) {
                Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            } catch (IllegalAccessException e) {
                Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            } catch (InstantiationException e) {
                Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            }
        }
        return checker;
    }
}
