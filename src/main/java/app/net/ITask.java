package app.net;

/** A unit of work of the task engine ({@link Task}). */
public interface ITask {
}
