// Stand-in for a Firebase internal type under the name of the build the code was recovered from: something
// that is handed a message.
package d.d.d.h.e;

public interface b_2 {

    void b(String message);
}
