/*
 * Exercises PersistenceHelper against a database named test.db, opened before each test through
 * init and getInstance. Tasks arrive as they do from the server: JSON is parsed into Tasks, its id
 * is copied to taskId, and then the task is inserted. The tests cover the stored version moving
 * from 0 to 1 once, with the first upgrade leaving no tasks. They also cover updating a task by
 * server id, setting a status, the filtered lists after loadTasks, and a weekly reset repeated
 * with the same date.
 */
package com.galvivia.crazyspeed.save;

import static org.junit.Assert.assertEquals;

import com.galvivia.crazyspeed.save.model.Tasks;
import com.galvivia.crazyspeed.save.parser.JsonObjectParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersistenceHelperTest {
	private PersistenceHelper store;

	@Before
	public void open() {
		// init runs before every test so that store is the helper for test.db; the first test
		// expects a stored version of 0 here.
		PersistenceHelper.init(RuntimeEnvironment.getApplication(), "test.db");
		store = PersistenceHelper.getInstance();
	}

	/** As Challenge stores a task from the server: its id moves to taskId. */
	private void receive(String json) throws Exception {
		Tasks task = (Tasks) new JsonObjectParser(Tasks.class, json).parse();
		// The parsed id is the server's id; copying it to taskId lets later updates find the task
		// by that id, for example 70.
		task.setTaskId(task.getId());
		store.insertTask(task);
	}

	@Test
	public void theStoredVersionUpgradesOnce() throws Exception {
		assertEquals(0, store.getStoredVersion());
		receive("{id:1,status:'1',title:'old'}");
		// upgrade is given the stored version. From 0 it moves the version to 1 and leaves no
		// tasks; called again at 1, it keeps the task just received.
		store.upgrade((int) store.getStoredVersion());
		assertEquals(1, store.getStoredVersion());
		assertEquals(0, store.getTasks().size());

		receive("{id:2,status:'1',title:'new'}");
		store.upgrade((int) store.getStoredVersion());
		assertEquals(1, store.getTasks().size());
	}

	@Test
	public void tasksAreUpdatedByServerIdAndListedByStatus() throws Exception {
		receive("{id:70,status:'1',title:'a',startTime:'2026-01-05 10:00:00'}");
		receive("{id:71,status:'3',title:'b'}");
		receive("{id:72,status:'312',title:'c'}");
		receive("{id:73,status:'5',title:'d'}");
		// get(0) is the first task received, server id 70, with its start time stored exactly as
		// sent.
		Tasks a = (Tasks) store.getTasks().get(0);
		assertEquals(70, a.getTaskId());
		assertEquals("2026-01-05 10:00:00", a.getStartTime());

		Tasks changed = (Tasks) new JsonObjectParser(Tasks.class, "{id:70,status:'1',title:'a2'}").parse();
		changed.setTaskId(70);
		// updateTask finds the task by taskId 70 and replaces its title, while setTaskStatus takes
		// the row's own id and sets status 2.
		store.updateTask(changed);
		store.setTaskStatus(a.getId(), 2);

		List all = store.getTasks();
		assertEquals(4, all.size());
		assertEquals("a2", ((Tasks) all.get(0)).getTitle());
		assertEquals("2", ((Tasks) all.get(0)).getStatus());
		// The three lists are checked after loadTasks: with statuses 2, 3, 312 and 5, the test
		// expects 4 in all, 2 unread and 2 revenge tasks.
		store.loadTasks();
		assertEquals(4, store.getAllTasks().size());
		assertEquals(2, store.getUnreadTasks().size());
		assertEquals(2, store.getRevengeTasks().size());
	}

	@Test
	public void aWeeklyResetRunsOnceADay() throws Exception {
		java.util.Date wednesday = new java.util.Date();
		// Both resets use the same Date, so the second one, run after a task arrives, leaves that
		// task in place.
		store.resetWeeklyTasks(wednesday);
		receive("{id:9,status:'1'}");
		store.resetWeeklyTasks(wednesday);
		assertEquals(1, store.getTasks().size());
	}
}
