package unnamed;

/**
 * Second name of AppContextHolder: getContext() is the same holder.
 */
public class ContextHolder extends AppContextHolder {
}
