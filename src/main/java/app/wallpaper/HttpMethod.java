/*
 * Request kinds that HttpRequest.execute switches on to build its request.
 */
package app.wallpaper;

public enum HttpMethod {
    GET,
    POST,
    DELETE,
    MULTIPART
}
