/*
 * Round-trip tests of QRCodec. Each test builds a 72x36 byte image in which -1 marks a black
 * pixel, encodes it, decodes the result and expects every pixel back as its unsigned value. The
 * cases cover strokes, two adjacent black pixels, a black run at the end, black at the very start
 * and a blank image.
 */
package com.dratenix.qrcodec;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class QRCodecTest {

	/** Encodes a 72x36 image (pixel -1 black) and decodes it again (255 black). */
	static int[] roundTrip(byte[] image) {
		QRCodec codec = new QRCodec();
		codec.setWidth(72);
		codec.setHeight(36);
		return codec.decode(codec.encode(image));
	}

	static int[] expected(byte[] image) {
		int[] pixels = new int[image.length];
		for (int i = 0; i < image.length; i++) {
			// Masking with 0xff turns -1 into 255 and leaves 0 as 0, which matches what decode
			// returns for black and white.
			pixels[i] = image[i] & 0xff;
		}
		return pixels;
	}

	@Test
	public void imageWithStrokesDecodesToTheSamePixels() {
		byte[] image = new byte[72 * 36];
		for (int i = 0; i < 60; i++) {
			// Horizontal stroke on row 5, columns 6 to 65.
			image[5 * 72 + 6 + i] = -1;
			// Vertical stroke down column 20, rows 3 to 32; each row is written twice because of i
			// / 2.
			image[(3 + i / 2) * 72 + 20] = -1;
			// Diagonal that wraps: i = 0 gives row 4, column 10, i = 29 gives row 33, column 39,
			// and i = 30 starts again at row 4, column 40, so the stroke stays within 72 columns
			// and 36 rows.
			image[(i % 30 + 4) * 72 + 10 + i] = -1;
		}
		assertArrayEquals(expected(image), roundTrip(image));
	}

	@Test
	public void zeroBytesInTheCodeAreKept() {
		byte[] image = new byte[72 * 36];
		image[450] = -1;
		image[451] = -1;
		assertArrayEquals(expected(image), roundTrip(image));
	}

	@Test
	public void imageEndingInABlackRunDecodesBlackAs255() {
		byte[] image = new byte[72 * 36];
		for (int i = image.length - 5; i < image.length; i++) {
			image[i] = -1;
		}
		assertArrayEquals(expected(image), roundTrip(image));
	}

	@Test
	public void imageStartingWithABlackPixelKeepsItsColours() {
		byte[] image = new byte[72 * 36];
		image[0] = -1;
		image[1] = -1;
		image[100] = -1;
		assertArrayEquals(expected(image), roundTrip(image));
	}

	@Test
	public void blankImageStaysWhite() {
		assertArrayEquals(new int[72 * 36], roundTrip(new byte[72 * 36]));
	}
}
