/*
 * Builds device-describing payloads for a remote check: a millisecond timestamp with a root flag
 * placed in it, a digest signature over app signature, trimmed key and that timestamp, and a
 * binary record of device, app, network and identifier strings. For the record, collectPayload
 * fills a PayloadData, encodePayload writes each field as a length-prefixed entry in fixed order,
 * compresses the bytes and passes them to rsaEncrypt, which encrypts at most the first 117 bytes.
 * Public methods catch every Throwable, report it through t.a and return null instead of throwing,
 * so callers must handle null.
 */
package dl.crypto;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.loc.s;
import com.loc.t;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class DeviceInfoEncoder {
	public static String timestampWithFlag() {
		String timestampFlagged = null;
		try {
			long currentTimeMillis = System.currentTimeMillis();
			timestampFlagged = String.valueOf(currentTimeMillis);
			// The flag is "1" when the device reports as rooted and "0" otherwise.
			String rootFlag = !PhoneInfo.isRooted() ? "0" : "1";
			int len = timestampFlagged.length();
			// The second-to-last digit is replaced by the flag
			timestampFlagged = timestampFlagged.substring(0, len - 2) + rootFlag + timestampFlagged.substring(len - 1);
		} catch (Throwable e) {
			t.a(e, "CI", "TS");
		}
		return timestampFlagged;
	}

	public static String buildSignature(Context ctx, String appKey, String timestampFlagged) {
		String signature = null;
		try {
			// The last three characters of appKey are dropped, so "abcdef" gives "abc"; a key
			// shorter than three characters or a null key throws and the method returns null.
			String sessionPart = appKey.substring(0, appKey.length() - 3);
			StringBuilder sb = new StringBuilder();
			sb.append(PhoneInfo.getAppSignature(ctx));
			sb.append(":");
			sb.append(sessionPart);
			sb.append(":");
			sb.append(timestampFlagged);
			// The digested text has the form "appSignature:trimmedKey:timestamp", so the same
			// timestamp must be sent alongside for the signature to be checked.
			signature = DigestUtil.digest(sb.toString());
		} catch (Throwable e) {
			t.a(e, "CI", "Sco");
		}
		return signature;
	}

	private static void writeString(ByteArrayOutputStream baos, String value) {
		if (!TextUtils.isEmpty(value)) {
			int length = value.getBytes().length;
			// The prefix is one byte: lengths up to 255 are cast, so 200 is stored as the byte
			// 0xC8, and longer values are stored as 0xFF rather than their real length.
			byte lenByte = length > 255 ? (byte) -1 : (byte) value.getBytes().length;
			byte[] bytes = Codec.toBytes(value);

			Codec.writeField(baos, lenByte, bytes);
		} else {
			// Null and empty strings still write an entry with length 0, so every field keeps its
			// slot in the record.
			Codec.writeField(baos, (byte) 0, new byte[0]);
		}
	}

	public static byte[] buildCompressedPayload(Context ctx, boolean useSecondary, boolean IsAuxiliaryKey) {
		byte[] ret = null;
		try {
			PayloadData data = collectPayload(ctx, useSecondary, IsAuxiliaryKey);
			ret = encodePayload(data);
		} catch (Throwable e) {
			t.a(e, "CI", "gz");
		}
		return ret;
	}

	private static byte[] encodePayload(PayloadData d) {
		byte[] ret = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();

			// The write order fixes the byte layout, so reordering or adding calls changes what
			// the receiver reads at each position. reserved and padding are never set by
			// collectPayload, so they always go out as empty entries.
			writeString(baos, d.deviceId);
			writeString(baos, d.subscriberId);
			writeString(baos, d.macAddress);
			writeString(baos, d.packageName);
			writeString(baos, d.model);
			writeString(baos, d.manufacturer);
			writeString(baos, d.device);
			writeString(baos, d.appName);
			writeString(baos, d.appVersion);
			writeString(baos, d.sdkVersion);
			writeString(baos, d.networkType);
			writeString(baos, d.networkOperator);
			writeString(baos, d.screenWidth);
			writeString(baos, d.screenHeight);
			writeString(baos, d.carrierName);
			writeString(baos, d.wifiSsid);
			writeString(baos, d.blankField);
			writeString(baos, d.blankValue);
			writeString(baos, d.primaryKey);
			writeString(baos, d.secondaryKey);
			writeString(baos, d.reserved);
			writeString(baos, d.padding);
			writeString(baos, d.buildInfo);
			writeString(baos, d.channel);
			writeString(baos, d.extras);
			writeString(baos, d.locationInfo);


			byte[] bodyBytes = baos.toByteArray();
			// Compression runs before encryption, so only the first 117 bytes of compressed data
			// are encrypted.
			byte[] compressed = Codec.compress(bodyBytes);
			ret = rsaEncrypt(compressed);


		} catch (Throwable e) {
			t.a(e, "CI", "gzx");
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	public static byte[] encrypt(byte[] obfuscated) throws CertificateException, InvalidKeySpecException, NoSuchAlgorithmException, NullPointerException, IOException, InvalidKeyException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		return PayloadDecoder.encrypt(obfuscated);
	}

	/**
	 * Gathers every field for encodePayload; null results are kept for most fields and become
	 * empty entries when written.
	 */
	private static PayloadData collectPayload(Context ctx, boolean useSecondary, boolean IsAuxiliaryKey) {
		PayloadData data = new PayloadData();

		data.deviceId = DeviceInfo.getDeviceId(ctx);
		data.subscriberId = DeviceInfo.getSubscriberId(ctx);

		String macAddress = DeviceInfo.getMacAddress(ctx);
		data.macAddress = (macAddress == null) ? "" : macAddress;

		data.packageName = PhoneInfo.getPackageName(ctx);
		data.model = Build.MODEL;
		data.manufacturer = Build.MANUFACTURER;
		data.device = Build.DEVICE;
		data.appName = PhoneInfo.getAppName(ctx);
		data.appVersion = PhoneInfo.getAppVersion(ctx);
		data.sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
		data.networkType = DeviceInfo.getNetworkType(ctx);
		data.networkOperator = DeviceInfo.getNetworkOperator(ctx);
		data.screenWidth = DeviceInfo.getScreenWidth(ctx) + "";
		data.screenHeight = DeviceInfo.getScreenHeight(ctx) + "";
		data.carrierName = DeviceInfo.getCarrierName(ctx);
		data.wifiSsid = DeviceInfo.getWifiSsid(ctx);
		data.blankField = "";
		data.blankValue = "";


		// With useSecondary set, both key fields are sent empty and DeviceInfo.getKeys is not
		// called.
		if (useSecondary) {
			data.primaryKey = "";
			data.secondaryKey = "";
		} else {
			String[] keys = DeviceInfo.getKeys();
			data.primaryKey = keys[0];
			data.secondaryKey = keys[1];
		}

		data.buildInfo = DeviceInfo.getBuildInfo();

		String ch = DeviceInfo.getChannel(ctx);
		if (!TextUtils.isEmpty(ch)) {
			data.channel = ch;
		} else {
			data.channel = "";
		}

		StringBuilder extras = new StringBuilder();
		// extras is one pipe-separated key=value string, for example "aid=X|serial=Y|storage=...";
		// aid and serial are always appended, so a null value appears as the text "null", while
		// oaid, multiImeis, meid and adiuExtras are left out when empty.
		extras.append("aid=").append(DeviceInfo.getAndroidId(ctx));
		// OAID is read when ConfigStrings.enabledFlag is on, or when both IsAuxiliaryKey and
		// ConfigStrings.secondaryFlag are true.
		if ((IsAuxiliaryKey && ConfigStrings.secondaryFlag) || ConfigStrings.enabledFlag) {
			String oaid = DeviceInfo.getOaid(ctx);
			if (!TextUtils.isEmpty(oaid)) {
				extras.append("|oaid=").append(oaid);
			}
		}

		String multiImeis = DeviceInfo.getMultiImeis(ctx, ",");
		if (!TextUtils.isEmpty(multiImeis)) {
			extras.append("|multiImeis=").append(multiImeis);
		}

		String meid = DeviceInfo.getMeid(ctx);
		if (!TextUtils.isEmpty(meid)) {
			extras.append("|meid=").append(meid);
		}

		extras.append("|serial=").append(DeviceInfo.getSerial(ctx));
		String adiu = DeviceInfo.getAdiuExtras();
		if (!TextUtils.isEmpty(adiu)) {
			extras.append("|adiuExtras=").append(adiu);
		}

		String rom = DeviceInfo.getStorage();
		String ram = DeviceInfo.getRam(ctx);
		String abi = DeviceInfo.getArch();

		extras.append("|storage=").append(rom).append("|ram=").append(ram).append("|arch=").append(abi);
		data.extras = extras.toString();

		// A null or empty result from s.a().b() is stored as "".
		String loc = s.a().b();
		if (!TextUtils.isEmpty(loc)) {
			data.locationInfo = loc;
		} else {
			data.locationInfo = "";
		}

		return data;
	}

	// Only the first 117 bytes are RSA-encrypted; the remainder is appended unchanged
	private static byte[] rsaEncrypt(byte[] input) throws CertificateException, InvalidKeySpecException, NoSuchAlgorithmException, NullPointerException, IOException, InvalidKeyException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		PublicKey pub = Codec.getPublicKey();

		// For a 300-byte input the first 117 bytes are encrypted into a 128-byte head and the
		// remaining 183 bytes follow unchanged, giving 128 + 183 = 311 bytes. Inputs of 117 bytes
		// or less are encrypted whole.
		if (input.length > 117) {
			byte[] head = new byte[117];
			System.arraycopy(input, 0, head, 0, 117);

			byte[] encHead = PayloadDecoder.encryptWithKey(head, pub);

			int totalLen = 128 + input.length - 117;
			byte[] out = new byte[totalLen];
			// This copy assumes encryptWithKey returns at least 128 bytes for a 117-byte block.
			System.arraycopy(encHead, 0, out, 0, 128);
			System.arraycopy(input, 117, out, 128, input.length - 117);
			return out;
		} else {
			return PayloadDecoder.encryptWithKey(input, pub);
		}
	}

	/**
	 * Plain holder whose fields are written by encodePayload in the order listed.
	 */
	private static final class PayloadData {
		String deviceId;
		String subscriberId;
		String macAddress;
		String packageName;
		String model;
		String manufacturer;
		String device;
		String appName;
		String appVersion;
		String sdkVersion;
		String networkType;
		String networkOperator;
		String screenWidth;
		String screenHeight;
		String carrierName;
		String wifiSsid;
		String blankField;
		String blankValue;
		String primaryKey;
		String secondaryKey;
		String reserved;
		String padding;
		String buildInfo;
		String channel;
		String extras;
		String locationInfo;
	}



}
