package dl.device;

import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class DeviceIdStore {
    private static final String UDIDLIST = "udid_list";

    public DeviceIdStore next;
    public Handler handler;

    public interface ValueAgent<L> {
        L merge(L value, L fallback, DeviceIdStore accountDeviceIdStore);

        boolean equalValues(L first, L second);

        L read();

        boolean isValid(L value);

        void write(L value);
    }

    public void propagate(String str) {
        DeviceIdStore deviceIdStore = this.next;
        if (deviceIdStore != null) {
            deviceIdStore.propagate(str);
        }
    }

    // Falls back to the stored value when the given one is invalid; with a next store in the chain
    // the value is resolved there, otherwise the result is written back when it changed.
    public final <T> T resolve(T t, T t2, ValueAgent<T> valueAgent) {
        if (valueAgent == null) {
            throw new IllegalArgumentException("agent == null");
        }
        DeviceIdStore next2 = this.next;
        T read = valueAgent.read();
        boolean isValid = valueAgent.isValid(t);
        boolean isValid2 = valueAgent.isValid(read);
        if (!isValid && isValid2) {
            t = read;
        }
        if (next2 != null) {
            T merge = valueAgent.merge(t, t2, next2);
            if (!valueAgent.equalValues(merge, read)) {
                valueAgent.write(merge);
            }
            return merge;
        }
        boolean useFallback = false;
        if (!isValid && !isValid2) {
            useFallback = true;
        } else {
            t2 = t;
        }
        if (useFallback && valueAgent.isValid(t2) || isValid && !valueAgent.equalValues(t2, read)) {
            valueAgent.write(t2);
        }
        return t2;
    }

    public void setHandler(Handler handler2) {
        DeviceIdStore deviceIdStore = this.next;
        if (deviceIdStore != null) {
            deviceIdStore.setHandler(handler2);
        }
        this.handler = handler2;
    }

    public abstract void putValue(String str, String str2);

    public abstract void putValues(String str, String[] strArr);

    public String[] resolveSimSerials(final String[] simSerials, final String[] simSerials2) {
        return resolve(simSerials, simSerials2, new ValueAgent<String[]>() {
            @Override
            public boolean isValid(String[] strArr) {
                return strArr != null && strArr.length > 0;
            }

            @Override
            public String[] merge(String[] strArr, String[] strArr2, DeviceIdStore accountDeviceIdStore) {
                if (accountDeviceIdStore != null) {
                    return accountDeviceIdStore.resolveSimSerials(strArr, strArr2);
                }
                return strArr;
            }

            @Override
            public String[] read() {
                return getValues("sim_serial_number");
            }

            @Override
            public void write(String[] strArr) {
                putValues("sim_serial_number", strArr);
            }

            @Override
            public boolean equalValues(String[] strArr, String[] strArr2) {
                if (strArr == strArr2) {
                    return true;
                }
                if (strArr == null || strArr2 == null || strArr.length != strArr2.length) {
                    return false;
                }
                for (String str : strArr) {
                    boolean z = false;
                    for (String other : strArr2) {
                        if (IdValidator.equal(other, str) || z) {
                            z = true;
                        }
                    }
                    if (!z) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    public abstract String getValue(String str);

    public String resolveClientUdid(final String clientUdid, final String clientUdid2) {
        return resolve(clientUdid, clientUdid2, new ValueAgent<String>() {
            @Override
            public boolean isValid(String str) {
                return IdValidator.isValid(str);
            }

            @Override
            public String merge(String str, String str2, DeviceIdStore accountDeviceIdStore) {
                return accountDeviceIdStore != null ? accountDeviceIdStore.resolveClientUdid(str, str2) : str;
            }

            @Override
            public String read() {
                return getValue("clientudid");
            }

            @Override
            public void write(String str) {
                putValue("clientudid", str);
            }

            @Override
            public boolean equalValues(String str, String str2) {
                return IdValidator.equal(str, str2);
            }
        });
    }

    public String resolveDeviceId(final String deviceId, final String deviceId2) {
        return resolve(deviceId, deviceId2, new ValueAgent<String>() {
            @Override
            public boolean isValid(String str) {
                return !TextUtils.isEmpty(str);
            }

            @Override
            public String merge(String str, String str2, DeviceIdStore accountDeviceIdStore) {
                return accountDeviceIdStore != null ? accountDeviceIdStore.resolveDeviceId(str, str2) : str;
            }

            @Override
            public String read() {
                return getValue("device_id");
            }

            @Override
            public void write(String str) {
                putValue("device_id", str);
            }

            @Override
            public boolean equalValues(String str, String str2) {
                return IdValidator.equal(str, str2);
            }
        });
    }

    public abstract String[] getValues(String str);

    public String resolveOpenUdid(String openUdid, String openUdid2) {
        return resolve(openUdid, openUdid2, new ValueAgent<String>() {
            @Override
            public boolean isValid(String str) {
                return IdValidator.isValid(str);
            }

            @Override
            public String merge(String str, String str2, DeviceIdStore next) {
                return next != null ? next.resolveOpenUdid(str, str2) : str;
            }

            @Override
            public String read() {
                return getValue("openudid");
            }

            @Override
            public void write(String str) {
                putValue("openudid", str);
            }

            @Override
            public boolean equalValues(String str, String str2) {
                return IdValidator.equal(str, str2);
            }
        });
    }

    public String resolveUdid(String udid, String udid2) {
        return resolve(udid, udid2, new ValueAgent<String>() {
            @Override
            public boolean isValid(String str) {
                return IdValidator.isValid(str);
            }

            @Override
            public String merge(String str, String str2, DeviceIdStore next) {
                return next != null ? next.resolveUdid(str, str2) : str;
            }

            @Override
            public String read() {
                return getValue("udid");
            }

            @Override
            public void write(String str) {
                putValue("udid", str);
            }

            @Override
            public boolean equalValues(String str, String str2) {
                return IdValidator.equal(str, str2);
            }
        });
    }

    public String resolveSerialNumber(String serialNumber, String serialNumber2) {
        return resolve(serialNumber, serialNumber2, new ValueAgent<String>() {
            @Override
            public boolean isValid(String str) {
                return !TextUtils.isEmpty(str) && !TextUtils.equals(str, "unknown");
            }

            @Override
            public String merge(String str, String str2, DeviceIdStore next) {
                return next != null ? next.resolveSerialNumber(str, str2) : str;
            }

            @Override
            public String read() {
                return getValue("serial_number");
            }

            @Override
            public void write(String str) {
                putValue("serial_number", str);
            }

            @Override
            public boolean equalValues(String str, String str2) {
                return IdValidator.equal(str, str2);
            }
        });
    }

    public String resolveUdidList(final String udidList, final String udidList2) {
        ValueAgent<String> agent = new ValueAgent<String>() {
            private boolean isValidJsonList(String str) {
                if (!TextUtils.isEmpty(str)) {
                    try {
                        return DidChecker.isValidDidArray(new JSONArray(str));
                    } catch (JSONException jSONException) {
                        jSONException.printStackTrace();
                    }
                }
                return false;
            }

            @Override
            public String read() {
                return getValue(UDIDLIST);
            }

            @Override
            public void write(String str) {
                putValue(UDIDLIST, str);
            }

            private boolean sameUdidList(String str, String str2) {
                if ((DidChecker.isValidDid(str) && DidChecker.isValidDid(str2)) || (str != null && str.equals(str2))) {
                    return true;
                }
                return false;
            }

            @Override
            public String merge(String str, String str2, DeviceIdStore accountDeviceIdStore) {
                return accountDeviceIdStore != null ? accountDeviceIdStore.resolveUdidList(str, str2) : str;
            }

            @Override
            public boolean equalValues(String str, String str2) {
                return sameUdidList(str, str2);
            }

            @Override
            public boolean isValid(String str) {
                return isValidJsonList(str);
            }
        };
        return resolve(udidList, udidList2, agent);
    }
}
