package com.elbenia.rili.controller;

/**
 * The response handler of the requests sent with BaseController.sendRequest.
 */
public class JsonHandler extends ResultCallback {
}
