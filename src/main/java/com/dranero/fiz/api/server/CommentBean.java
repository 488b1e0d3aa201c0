/*
 * A serializable, mutable comment holding an id, author account id, text, mood and creation date;
 * compareTo is its only logic.
 */
package com.dranero.fiz.api.server;

import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.wall.MoodEnum;

import java.io.Serializable;
import java.util.Date;

/**
 * A comment on an object; comments sort by date, then by id (an object's comments travel as a sorted set).
 */
@EncodableClass
public class CommentBean implements IComment, Comparable<CommentBean>, Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public int compareTo(CommentBean o) {
		// Dates count only when both are non-null. If either is null, byDate is 0 and the id
		// decides, so a comment with no date compared with one dated today is ordered by id alone.
		int byDate = creationDate == null || o.creationDate == null ? 0 : creationDate.compareTo(o.creationDate);
		// String.valueOf turns a null commentId into the text "null", so a null id compares as
		// that text instead of throwing. Equal dates together with equal id strings give 0, which
		// a sorted set treats as the same element.
		return byDate != 0 ? byDate : String.valueOf(commentId).compareTo(String.valueOf(o.commentId));
	}

	private MetaId commentId;

	public MetaId getCommentId() {
		return commentId;
	}

	public void setCommentId(MetaId commentId) {
		this.commentId = commentId;
	}

	private Long accountId;

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	private MoodEnum mood;

	public MoodEnum getMood() {
		return mood;
	}

	public void setMood(MoodEnum mood) {
		this.mood = mood;
	}

	private Date creationDate;

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
}
