package com.dranero.fiz.api.media;

/**
 * The sizes the server resizes pictures to, smallest first; getSize is the longest side in
 * pixels. ORIGINAL is the unresized picture.
 */
public enum MediaSizeEnum {
	SMALL(200), MEDIUM(480), LARGE(960), XLARGE(1920), ORIGINAL(Integer.MAX_VALUE);

	private final int size;

	MediaSizeEnum(int size) {
		this.size = size;
	}

	public int getSize() {
		return size;
	}
}
