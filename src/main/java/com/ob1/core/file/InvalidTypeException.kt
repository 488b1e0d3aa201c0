package com.ob1.core.file

/** Thrown when a picked file's type is not among the attachments requirements' file types. */
class InvalidTypeException : Exception()
