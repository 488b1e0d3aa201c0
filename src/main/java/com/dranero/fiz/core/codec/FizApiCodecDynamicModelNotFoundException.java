package com.dranero.fiz.core.codec;

/**
 * A dynamic value names a class id that no registered class has.
 */
public class FizApiCodecDynamicModelNotFoundException extends FizApiCodecException {

	private static final long serialVersionUID = 1L;

	private final int classId;

	public FizApiCodecDynamicModelNotFoundException(int classId, String message) {
		super(message);
		this.classId = classId;
	}

	public int getClassId() {
		return classId;
	}
}
