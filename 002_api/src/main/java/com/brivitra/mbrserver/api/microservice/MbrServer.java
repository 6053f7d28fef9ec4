/*
 * Exposes the fixed server name string as one public constant.
 */
package com.brivitra.mbrserver.api.microservice;

public class MbrServer {
    public static final String SERVER_NAME = "mbr-server";

}
