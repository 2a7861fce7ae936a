/*
 * Exercises the manager and both DAOs through the beans of the Spring context that the example
 * also loads, built once for the class and closed after it. Before each test every row is deleted,
 * so each test starts from an empty table and adds its own rows through the save helper. Hibernate
 * statistics let openSessions show whether a call left a session open.
 */
package com.bp;

import static org.junit.Assert.*;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.hibernate.stat.Statistics;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.dao.DataAccessException;

import com.bp.db.Content;
import com.bp.db.ContentDAO;
import com.bp.util.GenericDao;

/**
 * The library's jobs through the example's context, as a caller wires them.
 */
public class LibraryTest {

	private static ClassPathXmlApplicationContext context;
	private static ContentManager manager;
	private static ContentDAO dao;
	private static GenericDao<Content> genericDao;
	private static Statistics statistics;

	@BeforeClass
	public static void wire() {
		context=new ClassPathXmlApplicationContext("applicationContext.xml");
		manager=context.getBean(ContentManager.class);
		dao=context.getBean(ContentDAO.class);
		genericDao=context.getBean(GenericDao.class);
		statistics=context.getBean(SessionFactory.class).getStatistics();
		// Without this the counters do not advance, and the session checks would pass even if
		// sessions leaked.
		statistics.setStatisticsEnabled(true);
	}

	@AfterClass
	public static void close() {
		context.close();
	}

	@Before
	public void empty() {
		// Clearing before each test also removes rows left by a test that failed midway.
		dao.deleteAll(dao.findAll());
	}

	private static Content save(String name, String valor) {
		Content cont=new Content();
		cont.setName(name);
		cont.setValor(valor);
		dao.saveOrUpdate(cont);
		return cont;
	}

	/**
	 * Sessions opened minus closed; for example, 7 opened and 7 closed gives 0, and a call that
	 * leaks one raises it to 1.
	 */
	private static long openSessions() {
		return statistics.getSessionOpenCount()-statistics.getSessionCloseCount();
	}

	// ContentManager

	@Test
	public void setValueInsertsThenOverwritesAndGetValueReadsBack() {
		manager.setValue("a", "1");
		assertEquals("1", manager.getValue("a"));
		manager.setValue("a", "2");
		assertEquals("2", manager.getValue("a"));
		// One row after two calls shows the second call overwrote the row rather than inserting a
		// new one.
		assertEquals(1, dao.findAll().size());
		assertNull(manager.getValue("unknown"));
	}

	@Test
	public void getMapIsSortedByNameAndKeepsTheEarliestRowOfARepeatedName() {
		save("b", "first");
		save("a", "1");
		// A second row named b; the map must keep the earlier value.
		save("b", "second");
		Map<String, String> map=manager.getMap();
		assertEquals(Arrays.asList("a", "b"), Arrays.asList(map.keySet().toArray()));
		assertEquals("first", map.get("b"));
	}

	@Test
	public void removeValueReturnsTheOldValueThenNull() {
		manager.setValue("a", "1");
		assertEquals("1", manager.removeValue("a"));
		assertNull(manager.getValue("a"));
		assertNull(manager.removeValue("a"));
	}

	// ContentDAO

	@Test
	public void findByIdGivesTheSavedRowAndAnUnknownIdRaises() {
		Content saved=save("a", "1");
		assertEquals("1", dao.find(saved.getId()).getValor());
		try {
			// load raises rather than returning null for an id not in the table.
			dao.find(saved.getId()+1);
			fail("an unknown id must raise");
		} catch (DataAccessException expected) {
		}
	}

	@Test
	public void executeSQLQueryCommitsAndDeleteAllEmpties() throws Exception {
		save("a", "1");
		long open=openSessions();
		dao.executeSQLQuery("UPDATE Content SET valor='2' WHERE name='a'");
		// Equal counts show the session was released; reading 2 back below shows the update was
		// committed.
		assertEquals(open, openSessions());
		assertEquals("2", dao.find("a").getValor());
		dao.deleteAll(dao.findAll());
		assertTrue(dao.findAll().isEmpty());
	}

	// GenericDao

	@Test
	public void findAllFollowsOrderByAndFindAllOrderedFiltersAndFindRunsHql() {
		save("b", "2");
		save("a", "1");
		save("c", "3");
		List<Content> all=genericDao.findAll();
		// These positions hold only if the bean's configured order-by clause sorts by name.
		assertEquals("a", all.get(0).getName());
		assertEquals("c", all.get(2).getName());
		// Filters out b, leaving a and c in name order, so c is at index 1.
		List<Content> some=genericDao.findAllOrdered("valor<>'2'");
		assertEquals(2, some.size());
		assertEquals("c", some.get(1).getName());
		assertEquals(1, genericDao.find("from Content where name='b'").size());
	}

	@Test
	public void deleteRemovesTheRowAndGetNamesColumnsIsSorted() throws Exception {
		Content cont=save("a", "1");
		genericDao.delete(cont);
		assertTrue(genericDao.findAll().isEmpty());
		long open=openSessions();
		// Column names are expected in upper case and alphabetical order.
		assertArrayEquals(new String[] {"ID", "NAME", "VALOR"}, genericDao.getNamesColumns("Content"));
		assertEquals(open, openSessions());
	}

	// An SQL error reaches the caller, and the session and its connection are released.

	@Test
	public void sqlErrorsRaiseAndReleaseTheSession() {
		long open=openSessions();
		assertThrows(SQLException.class, () -> dao.executeSQLQuery("UPDATE NoSuch SET x=1"));
		assertThrows(SQLException.class, () -> genericDao.executeSQLQuery("UPDATE NoSuch SET x=1"));
		assertThrows(SQLException.class, () -> genericDao.getNamesColumns("NoSuch"));
		// An unchanged count shows each failing call still released its session.
		assertEquals(open, openSessions());
	}
}
