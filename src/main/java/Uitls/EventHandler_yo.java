/*
 * A one-method callback; the adapter passes it the deleted File.
 */
package Uitls;

public interface EventHandler_yo {
    void callback(Object obj);
}
