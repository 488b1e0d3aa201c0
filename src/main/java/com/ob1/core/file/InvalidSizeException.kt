package com.ob1.core.file

/** Thrown when a picked file is heavier than the attachments requirements allow. */
class InvalidSizeException : Exception()
