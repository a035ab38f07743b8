package dl.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base32CodecTest {

    @Test
    public void decodeReadsTheNameAPhotoIsKeptUnder() {
        // PhotoCompressor keeps an original under the Base32 form of its path and decodes it to restore it
        assertEquals("/sdcard/DCIM/a.jpg", Base32Codec.decode("F5ZWIY3BOJSC6RCDJFGS6YJONJYGO"));
        assertEquals("foobar", Base32Codec.decode("mzxw6ytboi"));
    }
}
