/*
 * Read-only comment view: its MetaId, account id, text and mood, as returned by IMetaApi.comment.
 */
package com.dranero.fiz.api.common;

import java.io.Serializable;
import com.dranero.fiz.api.wall.MoodEnum;

public interface IComment extends Serializable {

	MetaId getCommentId();

	Long getAccountId();

	String getText();

	MoodEnum getMood();
}
