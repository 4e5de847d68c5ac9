// Stand-in for the AppBrain SDK's font type: only named by fields, nothing is called on it.
package cmn;

public final class Font {
}
