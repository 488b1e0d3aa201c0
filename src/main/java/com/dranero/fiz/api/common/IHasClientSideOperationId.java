package com.dranero.fiz.api.common;

/**
 * An input carrying the id the client gave its operation, to match the server's answer.
 */
public interface IHasClientSideOperationId {

	String getClientOpId();

	void setClientOpId(String clientOpId);
}
