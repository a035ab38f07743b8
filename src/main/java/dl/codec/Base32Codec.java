package dl.codec;

import com.vallelia.cleaner.StringDecryptor;

/**
 * Base32 encoding and decoding without padding.
 */
public class Base32Codec {

  /**
   * The characters used for the base32 digits.
   */
  private static final String ALPHABET = StringDecryptor.decrypt("");

  /**
   * Maps (character - '0') to its 5-bit value; 255 marks characters that are not base32 digits.
   */
  private static final int[] DECODE_TABLE =
  {
  /* 0-7  */ 255, 255, 26,  27,  28,  29,  30,  31,
  /* 8-15 */ 255, 255, 255, 255, 255, 255, 255, 255,
  /* 16-23*/ 255, 0,   1,   2,   3,   4,   5,   6,
  /* 24-31*/ 7,   8,   9,   10,  11,  12,  13,  14,
  /* 32-39*/ 15,  16,  17,  18,  19,  20,  21,  22,
  /* 40-47*/ 23,  24,  25,  255, 255, 255, 255, 255,
  /* 48-55*/ 255, 0,   1,   2,   3,   4,   5,   6,
  /* 56-63*/ 7,   8,   9,   10,  11,  12,  13,  14,
  /* 64-71*/ 15,  16,  17,  18,  19,  20,  21,  22,
  /* 72-79*/ 23,  24,  25,  255, 255, 255, 255, 255
  };

  /**
   * Decodes a base32 string. Characters that are not base32 digits are skipped.
   *
   * @param input the base32 encoded string
   * @return       the decoded bytes as a string
   */
  public static String decode(String input) {
    int len = input.length();
    // will hold the resulting string
    byte[] result = new byte[len * 5 / 8];

    int nextByte = 0;
    int offset = 0;

    // process each character in the input
    for (int i = 0; i < input.length(); i++) {
      int val = (int) input.charAt(i) - '0';

      if (val < 0 || val >= DECODE_TABLE.length)
        continue;
      int lookup = DECODE_TABLE[val];
      if (lookup == 255)
        continue;

      if (offset <= 3) {
        offset = (offset + 5) % 8;
        if (offset == 0) {
          result[nextByte] |= lookup;
          nextByte++;
          if (nextByte >= result.length)
            break;
        } else {
          result[nextByte] |= lookup << (8 - offset);
        }
      } else {
        offset = (offset + 5) % 8;
        result[nextByte] |= lookup >>> offset;
        nextByte++;
        if (nextByte >= result.length)
          break;
        result[nextByte] |= lookup << (8 - offset);
      }
    }

    return new String(result);
  }

  /**
   * Converts the given string to its base32 representation.
   *
   * @param data the string to encode
   * @return the base32 encoded string
   */
  public static String encode(String data) {
    byte[] bytes = data.getBytes();
    // will hold the encoded result
    StringBuffer result = new StringBuffer((bytes.length + 7) * 8 / 5);
    // index of the byte currently being encoded
    int nextByte = 0;
    // bit offset within the current byte
    int offset = 0;
    while (nextByte < bytes.length) {
      int currentByte = (bytes[nextByte] >= 0) ? bytes[nextByte] : (bytes[nextByte] + 256); // convert negative
                                                                                            // byte to int
      int digit;
      if (offset > 3) {
        // the digit spans the current and the next byte
        int nextByte2 = (nextByte + 1 < bytes.length)
                        ? ((bytes[nextByte + 1] >= 0) ? bytes[nextByte + 1] : bytes[nextByte + 1] + 256)
                        : 0;
        int mask = (1 << (8 - offset)) - 1;
        digit = currentByte & mask; // get low order digits from current byte
        digit <<= (offset = (offset + 5) % 8);
        digit |= nextByte2 >> (8 - offset); // get high order bits from right byte
        nextByte++;
      } else {
        // digit is in the current byte
        digit = (currentByte >> (8 - (offset + 5))) & 0x1F;
        offset = (offset + 5) % 8;
        if (offset == 0)
          nextByte++;
      }
      result.append(ALPHABET.charAt(digit));
    }
    return result.toString();
  }
}
