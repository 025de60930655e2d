/*
 * Holds the web API base address and API key as mutable statics.
 */
package com.prilara.flights.Common;

public class AppConfig {

    public static String WebApiSite = "http://flights.example/App";   // WebApi 站台
    public static String ApiKey = "YOUR_API_KEY";         // WebApi ApiKey
}
