/*
 * Declares no methods, so it only marks the types that implement it.
 */
package com.belrelor.chatlib.base.model.repository;

public interface IRepository {
}
