/*
 * Stand-in for the overlay-permission request library that the app was built with (not served in
 * any registry here): one callback of the request.
 */
package b.i.a;

public interface a_2<T> {
    void a(T data);
}
