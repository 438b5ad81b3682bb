/*
 * Writes one INFO line after each completed insert, update or remove, as action, simple class name
 * and primary key, for example "Inserted UsageImpl 7"; the tests match these exact strings.
 */
package vars.jpa;

import java.util.logging.Logger;

import javax.persistence.PostPersist;
import javax.persistence.PostRemove;
import javax.persistence.PostUpdate;

/**
 * Entity listener that logs each insert, update and delete once it has happened.
 */
public class TransactionLogger {

	private static final Logger log = Logger.getLogger(TransactionLogger.class.getName());

	@PostPersist
	public void logInsert(JPAEntity entity) {
		logTransaction("Inserted", entity);
	}

	@PostUpdate
	public void logUpdate(JPAEntity entity) {
		logTransaction("Updated", entity);
	}

	@PostRemove
	public void logDelete(JPAEntity entity) {
		logTransaction("Deleted", entity);
	}

	/**
	 * The key is read when the callback fires, so on removal it shows only if this listener runs
	 * before one that clears the id.
	 */
	private void logTransaction(String action, JPAEntity entity) {
		log.info(action + " " + entity.getClass().getSimpleName() + " " + entity.getPrimaryKey());
	}
}
