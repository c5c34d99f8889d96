package app.prompt;

/**
 * Answer of a Prompt: proceed when the user agrees, cancel otherwise.
 */
public interface PromptCallback {
    void proceed();

    void cancel();
}
