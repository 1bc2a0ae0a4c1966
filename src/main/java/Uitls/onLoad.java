/*
 * A callback for loaded data; config_2 passes it a List of File.
 */
package Uitls;

public interface onLoad {
    void dataReady(Object list);
}
