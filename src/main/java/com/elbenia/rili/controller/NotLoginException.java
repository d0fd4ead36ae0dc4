/*
 * Extends Throwable directly, so doPost catches it in its own branch, apart from Exception.
 */
package com.elbenia.rili.controller;

public class NotLoginException extends Throwable{

}
